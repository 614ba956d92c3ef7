/* Stand-in for the billing SDK's native library libmegjb: empty, so that
 * CMGameApplication's System.loadLibrary("megjb") finds a library to load. */
