/*
 * Finds, tags or creates the view that hosts an ad inside a layout, using two view tags: one marks
 * the container itself, and one records the parent class it was last prepared for.
 * findOrCreateContainers is the entry point. It calls findRecyclerContainer to search the tree.
 * When no cached container is found above an existing one, it calls liftAboveRecycler, which uses
 * isRecyclerContainer to spot NativeView ancestors.
 */
package cn.zalretro.adsuyi.adapter.hwpps.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.zalretro.adsuyi.adapter.hwpps.R;

import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 广告容器辅助类。
 *
 * 查找或标记广告容器，并在需要时将容器移出 NativeView 层级，
 * 放到最上层 NativeView 在其父布局中的位置。
 */
public class ViewContainerUtil {

    public static String recyclerTag = "adrf_ad_container_tag_recycler";
    /**
     * Classes treated as recycler containers; the static block adds only NativeView.
     */
    public static ArrayList<Class<? extends ViewGroup>> recyclerContainerClasses;

    static {
        recyclerContainerClasses = new ArrayList<>();
        // 加入华为类型的 recycler
        recyclerContainerClasses.add(NativeView.class);
    }

    /**
     * True if object is an instance of any listed class; a null object matches none.
     */
    public static boolean isRecyclerContainer(Object object) {
        boolean isShadowRecyclerContainer = false;
        Iterator<Class<? extends ViewGroup>> iterator = recyclerContainerClasses.iterator();
        while (iterator.hasNext()) {
            Class<? extends ViewGroup> clazz = iterator.next();
            if (clazz.isInstance(object)) {
                isShadowRecyclerContainer = true;
                break;
            }
        }
        return isShadowRecyclerContainer;
    }

    /**
     * Walks every ancestor up to the root, keeping the outermost matching one. It then puts
     * objViewGroup in that ancestor's place in its own parent, at the same index and with its
     * layout params. Nothing moves if no ancestor matches or the outermost match has no ViewGroup
     * parent.
     */
    public static void liftAboveRecycler(ViewGroup objViewGroup) {
        ViewGroup parent = objViewGroup;
        ViewGroup lastRecycle = null;  // the top recycle
        // 向上查找 recycler
        while (parent != null) {
            ViewParent tmp = parent.getParent();
            if (tmp instanceof ViewGroup) {
                parent = (ViewGroup) tmp;
                if (isRecyclerContainer(parent)) {
                    lastRecycle = parent;
                }
            } else {    // 到顶层
                break;

            }
        }

        if (lastRecycle == null) return;

        ViewParent recyclerParent = lastRecycle.getParent();
        if (!(recyclerParent instanceof ViewGroup)) return;
        ViewGroup recyclerVG = (ViewGroup) recyclerParent;

        // The index is read before any removal. objViewGroup's old parent lies inside lastRecycle,
        // so removing it does not shift recyclerVG's children.
        int ix = recyclerVG.indexOfChild(lastRecycle);

        // 从原父布局中移出
        if (objViewGroup.getParent() instanceof ViewGroup)
            ((ViewGroup) objViewGroup.getParent()).removeView(objViewGroup);

        // 从recycler 删除
        recyclerVG.removeView(lastRecycle);

        // 替换原recycler在父View层级的位置
        recyclerVG.addView(objViewGroup, ix, lastRecycle.getLayoutParams());
    }

    /**
     * Depth-first, pre-order search: parent itself is checked first, then each child subtree in
     * index order. The first view whose tag equals recyclerTag is returned, or null when none is
     * found.
     */
    public static ViewGroup findRecyclerContainer(ViewGroup parent) {
        Object object = parent.getTag(R.id.adsuyi_gdt_container_tag_recycler);
        if (object != null && object.equals(recyclerTag)) {
            return parent;
        }
        int childCount = parent.getChildCount();
        for (int ix = 0; ix < childCount; ix++) {
            View v = parent.getChildAt(ix);
            if (v instanceof ViewGroup) {
                ViewGroup vp = findRecyclerContainer((ViewGroup) v);
                if (vp != null) {
                    return vp;
                }
            }
        }
        return null;
    }

    /**
     * Returns two slots. Slot 0 is the tagged container: the found one, or viewGroup itself, which
     * is then tagged. Slot 1 is an ancestor of theContainerClass, or null, and is searched for
     * only when the container was last prepared for the same theParentClass.
     */
    public static ViewGroup[] findOrCreateContainers(
            ViewGroup viewGroup,
            Class theParentClass,
            Class theContainerClass) {

        ViewGroup[] containers = new ViewGroup[]{null, null};
        ViewGroup adwfContainer = containers[0];

        ViewGroup recyclerContainer = null;
        recyclerContainer = findRecyclerContainer(viewGroup);

        if (recyclerContainer == null) {
            adwfContainer = viewGroup;
            containers[0] = viewGroup;
            adwfContainer.setTag(R.id.adsuyi_gdt_container_tag_recycler, ViewContainerUtil.recyclerTag);
        } else {
            adwfContainer = recyclerContainer;
            containers[0] = recyclerContainer;
            Object lastObject = adwfContainer.getTag(R.id.adsuyi_gdt_container_class_recycler);
            if (lastObject != null && lastObject.equals(theParentClass)) {
                // try to find cached container
                ViewGroup vg = recyclerContainer;
                // ttl starts at 1 and the loop breaks once it reaches 20, so at most 19 views are
                // tested, starting with recyclerContainer. If a view has no ViewGroup parent, vg
                // stays the same until the limit ends the loop.
                int ttl = 1;
                do {
                    if (!(vg instanceof ViewGroup))
                        break;

                    if (ttl++ >= 20) {
                        break;
                    }

                    if (theContainerClass.isInstance(vg)) {
                        containers[1] = vg;

                        break;
                    }

                    if (vg.getParent() instanceof ViewGroup)
                        vg = (ViewGroup) vg.getParent();

                } while (vg != null);
            }
            if (containers[1] == null) {
                // 未找到缓存容器时，将容器移出 NativeView 层级
                liftAboveRecycler(recyclerContainer);
            }
        }
        // Recorded on every path, so the next call with the same parent class can look for a
        // cached container.
        containers[0].setTag(R.id.adsuyi_gdt_container_class_recycler, theParentClass);
        return containers;
    }

}
