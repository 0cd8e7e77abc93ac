package image.loader;

public class PlayerLeader {
}
