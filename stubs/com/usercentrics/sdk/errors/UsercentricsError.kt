// Stand-in for the Usercentrics consent SDK (not served): the error the ready callback gets.
package com.usercentrics.sdk.errors

class UsercentricsError(message: String) : Exception(message)
