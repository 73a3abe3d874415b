// Stand-in for Android Compose's GraphicLayerInfo (the desktop artifacts lack it), as a type alone.
package androidx.compose.ui.layout

interface GraphicLayerInfo
