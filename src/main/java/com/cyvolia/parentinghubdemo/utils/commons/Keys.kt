package com.cyvolia.parentinghubdemo.utils.commons

/**
 * Both keys are Base64 text taken from a setting; the callers decode them.
 */
class Keys {
    companion object {
        fun youtubeApiKey(): String {
            return System.getProperty("parentinghub.key.youtube", "")
        }

        fun socialToken(): String {
            return System.getProperty("parentinghub.key.social", "")
        }
    }
}
