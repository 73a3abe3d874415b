/*
 * Keeps a list of child components and forwards lifecycle, selection, visibility, filter, listener
 * and event calls from this node to each child. addChild also files the child into layerSorter's
 * sortedNodes in non-increasing layer level, keeping insertion order among equal levels.
 * Subclasses supply the view group children attach to, the current binding and how data is bound;
 * selection rebinds currentData and visibility rebinds initialData before recursing. handleEvent
 * runs the action of the first event addressed to this component, then passes the whole list down
 * to the children.
 */
package com.kwai.network.anim;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 含有子组件的复合组件
 */
public abstract class CompositeComponent<T extends ComponentData> extends ComponentNode<T> {
    @NonNull
    public List<ComponentNode<?>> children = new ArrayList<>();
    @NonNull
    public LayerSorter layerSorter = new LayerSorter();
    @NonNull
    public Map<ComponentNode<?>, ChildBinding> childBindings = new HashMap<>();
    /**
     * Evaluated during field initialisation, before any subclass constructor body, so an override
     * of isRootContainer sees the subclass's own fields still uninitialised.
     */
    public boolean rootContainer = isRootContainer();

    public CompositeComponent(@NonNull ComponentNode.Config<T> config) {
        super(config);
    }

    public boolean isRootContainer() {
        return false;
    }

    @Nullable
    public abstract ViewGroup getParentGroup();

    @NonNull
    public abstract T getBinding();

    /**
     * 绑定组件数据
     */
    public abstract void bindData(@Nullable final ComponentData componentData);

    @Override
    public void attachChildren(@NonNull ViewGroup parent) {
        for (ComponentNode<?> component : children) {
            // getParentGroup is asked again for every child; when it gives null, the parent passed
            // in is used.
            ViewGroup currentParent = getParentGroup();
            if (currentParent == null) {
                currentParent = parent;
            }
            component.attachTo(currentParent);
        }
    }

    public void addChild(ComponentNode<?> child) {
        if (child != null) {
            children.add(child);
            child.parent = this;
            // 按层级插入：层级低于新节点的节点暂存，插入后再追加回去
            LayerSorter sorter = this.layerSorter;
            // Example: sortedNodes levels [5, 3, 1], adding a level 3 child moves the 1 aside,
            // stops at the 3, appends the child and puts the 1 back, giving [5, 3, 3, 1].
            int level = child.config.layerInfo.level;
            for (int i = sorter.sortedNodes.size() - 1;
                    i >= 0 && sorter.sortedNodes.get(i).config.layerInfo.level < level; i--) {
                sorter.pendingNodes.addFirst(sorter.sortedNodes.remove(i));
            }
            sorter.sortedNodes.add(child);
            sorter.sortedNodes.addAll(sorter.pendingNodes);
            sorter.pendingNodes.clear();
        }
    }

    @Override
    public void setAnimationListener(@Nullable ComponentAnimator.Listener listener) {
        super.setAnimationListener(listener);
        for (ComponentNode<?> child : children) {
            child.setAnimationListener(listener);
        }
    }

    @Override
    public void onResume() {
        // This component resumes before its children, and in onPause it pauses before them too.
        onResumeInternal();
        for (ComponentNode<?> child : children) {
            child.onResume();
        }
    }

    @Override
    public void onPause() {
        onPauseInternal();
        for (ComponentNode<?> child : children) {
            child.onPause();
        }
    }

    public void onResumeInternal() {}

    public void onPauseInternal() {}

    @CallSuper
    @Override
    public void setSelected(boolean selected) {
        bindData(config.currentData);
        for (ComponentNode<?> child : children) {
            child.setSelected(selected);
        }
    }

    @CallSuper
    @Override
    public void setVisible(boolean visible) {
        bindData(config.initialData);
        for (ComponentNode<?> child : children) {
            child.setVisible(visible);
        }
    }

    @Override
    public boolean dispatchFilter(@NonNull String key, @Nullable List<Integer> filterRange, @Nullable FilterConfig filterConfig) {
        boolean allFilterResult = false;
        // Every child is asked, whatever earlier children returned; the result is true if any
        // child returned true, and false when there are no children.
        for (ComponentNode<?> child : children) {
            boolean filterResult = child.dispatchFilter(key, filterRange, filterConfig);
            allFilterResult = allFilterResult | filterResult;
        }
        return allFilterResult;
    }

    @Override
    public void handleEvent(@NonNull List<ComponentEvents.Event> eventList) {
        // 先处理与本组件匹配的事件，再分发给子组件
        if (Utils.isNotEmpty(eventList)) {
            for (ComponentEvents.Event event : eventList) {
                // Only the first non-null event whose componentId matches is used; the break ends
                // the scan even when that event has no action.
                if (event != null && config.environment.componentId == event.componentId) {
                    if (event.action != null) {
                        // The current binding is stored in currentData first, so the action
                        // receives the latest state next to initialData.
                        config.currentData = getBinding();
                        Context context = config.environment.context;
                        Utils.performAction(config.actionHandler, context, config.initialData,
                                config.currentData, event.action);
                    }
                    break;
                }
            }
        }
        for (ComponentNode<?> child : children) {
            child.handleEvent(eventList);
        }
    }
}
