package unnamed

/** A network's answer that carries an ad's price, as text (D0 reads it as the ad's revenue). */
interface ProductInfo {
    fun getPrice(): String
}
