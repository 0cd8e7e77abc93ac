package common

/** An ad request held back until its view can run it. */
fun interface AdRequestTask {
    fun run()
}
