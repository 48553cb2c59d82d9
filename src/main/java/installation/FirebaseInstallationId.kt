/*
 * Pairs a fid with an auth token; both may be null.
 */
package installation

data class FirebaseInstallationId(val fid: String?, val authToken: String?)
