// Stand-in for LightCompressor's configuration (see ../VideoCompressor.kt): the name of each output video.
package com.lanranix.lightcompressorlibrary.config

class Configuration(val videoNames: List<String>)
