// Stand-in for the parts of the Kwai ads SDK's animation library that its copied pieces (CompositeComponent,
// StatusBarHelper) call: the component tree's node, its config, data, layer order, events and actions, and the
// screen's status bar height.
package com.kwai.network.anim

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import java.util.LinkedList

open class ComponentData

class ChildBinding

class FilterConfig

class LayerInfo(@JvmField val level: Int)

class Environment(@JvmField val componentId: Int, @JvmField val context: Context)

/** What a component does for an event's action. */
fun interface ActionHandler {
    fun perform(context: Context, initialData: Any?, currentData: Any?, action: Any)
}

class ComponentEvents {
    class Event(@JvmField val componentId: Int, @JvmField val action: Any?)
}

class ComponentAnimator {
    interface Listener
}

class LayerSorter {
    @JvmField
    val sortedNodes: MutableList<ComponentNode<*>> = ArrayList()
    @JvmField
    val pendingNodes = LinkedList<ComponentNode<*>>()
}

abstract class ComponentNode<T>(@JvmField val config: Config<T>) {
    class Config<T>(
        @JvmField val layerInfo: LayerInfo,
        @JvmField val environment: Environment,
        @JvmField var initialData: T?,
        @JvmField val actionHandler: ActionHandler?,
    ) {
        @JvmField
        var currentData: T? = initialData
    }

    @JvmField
    var parent: ComponentNode<*>? = null
    @JvmField
    var animationListener: ComponentAnimator.Listener? = null

    /** A node without a view of its own puts its children in the parent. */
    fun attachTo(parent: ViewGroup) = attachChildren(parent)
    open fun attachChildren(parent: ViewGroup) = Unit
    open fun setAnimationListener(listener: ComponentAnimator.Listener?) {
        animationListener = listener
    }
    open fun onResume() = Unit
    open fun onPause() = Unit
    open fun setSelected(selected: Boolean) = Unit
    open fun setVisible(visible: Boolean) = Unit
    open fun dispatchFilter(key: String, filterRange: List<Int>?, filterConfig: FilterConfig?) = false
    open fun handleEvent(eventList: List<ComponentEvents.Event>) = Unit
}

object Utils {
    @JvmStatic
    fun isNotEmpty(list: List<*>?) = !list.isNullOrEmpty()

    @JvmStatic
    fun performAction(handler: ActionHandler?, context: Context, initialData: Any?, currentData: Any?, action: Any) =
        handler?.perform(context, initialData, currentData, action)

    /** Adds the element's key path where the searched path names it at this depth. */
    @JvmStatic
    fun resolveKeyPath(keyPath: KeyPath, depth: Int, accumulator: MutableList<KeyPath>, current: KeyPath, element: KeyPathElement) {
        if (keyPath.keys.getOrNull(depth) == element.getName()) accumulator.add(KeyPath(current.keys + element.getName()))
    }
}

object ScreenUtils {
    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
