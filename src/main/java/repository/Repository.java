package repository;

/** The common type of the app's data holders (RepositoryHolder); it declares no members. */
public interface Repository {
}
