/*
 * Declares checking whether an ad can play and loading ad markup.
 */
package unnamed

interface AdPlayer {
    fun canPlayAd():Boolean?
    fun load(adMarkup:String?);
}
