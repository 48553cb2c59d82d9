/*
 * Holds the SDK setup values that the ConsentManager initializer fills in.
 */
package consent2

class ConsentConfig {
    var settingsId: String? = null
    var ruleSetId: String? = null
    var configVersion: String? = null
    var debug: Boolean = false
    var consentMediation: Boolean = false
}
