package motion;

/** Velocity's companion: stateless; Velocity keeps its one instance. */
public final class VelocityCompanion {
}
