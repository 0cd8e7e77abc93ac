// Stand-in for Cloud Firestore's model DatabaseId (firebase-firestore, not served): the project and database a reference belongs to.
package model;

/**
 * Holds a project id and a database id, and compares and hashes by both fields.
 */
public final class DatabaseRef {
    public static final DatabaseRef DEFAULT = new DatabaseRef("", "(default)");

    private final String projectId;
    private final String databaseId;

    public DatabaseRef(String projectId, String databaseId) {
        this.projectId = projectId;
        this.databaseId = databaseId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseRef && ((DatabaseRef) o).projectId.equals(projectId)
            && ((DatabaseRef) o).databaseId.equals(databaseId);
    }

    @Override
    public int hashCode() {
        return 31 * projectId.hashCode() + databaseId.hashCode();
    }
}
