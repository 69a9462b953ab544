/*
 * Shares one lazily built, pretty-printing Gson for JSON conversion.
 */
package com.sylalio.databinding.vm.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object Json {

    val helper: Gson by lazy { GsonBuilder().setPrettyPrinting().create() }
}
