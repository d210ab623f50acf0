/*
 * Tells the caller whether an ad was shown or failed to load or show.
 */
package app.ads.callback

interface AdCallback {
    fun onSuccess()
    fun onError()
}
