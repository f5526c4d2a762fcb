package app.di.definitions

import app.util.ImageCompressor
import d3.d.c.j.a
import d3.d.c.m.b_2

object ImageCompressorDefinition : Function2<b_2, a, ImageCompressor> {
    override fun invoke(scope: b_2, params: a): ImageCompressor {
        // The three fields are set on the object before it reaches the ImageCompressor
        // constructor.
        return ImageCompressor(u2.a.a.a(v2.c.a0.a.d(scope)).apply {
            a_4 = 1600
            b_5 = 160
            d = 75
        })
    }
}
