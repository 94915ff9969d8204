/*
 * Walks an object graph by reflection to find objects that hold a given string, then records the
 * largest double field of each such object as a price, together with the field path that led to
 * it. scanObject is the entry point. It enters only classes whose names start with the two checked
 * prefixes and caches each class's fields, with their inheritance level, in the shared
 * classFieldCache. It recurses into Lists, object arrays and other non-leaf field values through
 * scanList and scanArray, adding one PathStep per hop. A caller-supplied visited set, shared
 * across the whole walk, stops cycles and repeat visits, and the walk stops below depth 15. Prices
 * found are written into the BidChainReport through recordHighestPrice.
 */
package cn.zalretro.adsuyi.adapter.gromore.bidding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PriceFieldScanner2 {
    /* ---------------- 反射缓存 ---------------- */
    /**
     * 使用ConcurrentHashMap实现线程安全的反射字段缓存
     */
    public static final Map<Class<?>, List<IndexedField>> classFieldCache = new ConcurrentHashMap<>();

    public static class IndexedField {
        public Field field;
        public int index;

        public IndexedField(Field field, int index) {
            this.field = field;
            this.index = index;
        }
    }

    /**
     * Called for an object that held the target string. It scans the cached fields for double or
     * Double values and keeps the first field with the largest strictly positive value, so ties
     * keep the earlier field and zero, negative, NaN or null values are never recorded. For
     * example, fields holding 1.5, 3.0 and 3.0 pick the second. The winner is added to the report
     * as a path that ends with a step for that field, and the report's highest price is raised if
     * this price is larger.
     */
    public static void recordHighestPrice(Object obj, List<IndexedField> indexedFieldList, List<BidChainReport.PathStep> pathSteps, BidChainReport bidChainReport) {
        String curClasspath = obj.getClass().getName();
        Field curHighestField = null;
        double curHighestPrice = 0.0;
        int fieldLevel = -1;
        for (IndexedField indexedField : indexedFieldList) {
            final Field f = indexedField.field;
            f.setAccessible(true);
            if (f.getType() == double.class || f.getType() == Double.class) {
                try {
                    Object val = f.get(obj);
                    if (val == null) {
                        continue;
                    }
                    // For a primitive double, f.get has already boxed the value, so getDouble
                    // reads it again unboxed; for a Double field the boxed value is used directly.
                    double price = (f.getType() == double.class) ? f.getDouble(obj) : (Double) val;
                    if (price > curHighestPrice) {
                        curHighestField = f;
                        curHighestPrice = price;
                        try {
                            fieldLevel = indexedField.index;
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if (curHighestPrice > 0 && curHighestField != null) {
            // Copies the path so the caller's list is not extended, then appends the winning field
            // as the final step, with no index.
            List<BidChainReport.PathStep> pathSteps1 = new ArrayList<>(pathSteps);
            pathSteps1.add(new BidChainReport.PathStep(curClasspath, curHighestField.getType().getName(), curHighestField.getName(), null, null, fieldLevel));
            bidChainReport.addPathChain(pathSteps1, curHighestPrice);
            if (curHighestPrice > bidChainReport.getHighestPrice()) {
                bidChainReport.setHighestPrice(curHighestPrice);
            }
        }
    }

    /* ---------------- 内部扫描实现 ---------------- */
    public final void scanList(Class<?> parentClasspath, Field field, List<?> list, String targetValue, BidChainReport bidChainReport, final List<BidChainReport.PathStep> pathSteps, final Set<Object> visited, final int depth, final int curFiledLevel) {
        // Recurses into each non-null element of a List field that has not yet been visited. Each
        // element gets a step recording the owning class, the field and the element position i,
        // and the depth is one deeper than the owner. This method only checks visited; scanObject
        // is what adds the element to the set.
        String fieldName = field.getName();
        String classpath = parentClasspath.getName();
        for (int i = 0; i < list.size(); i++) {
            final Object element = list.get(i);
            if (element == null || visited.contains(element)) continue;
            BidChainReport.PathStep pathStep = new BidChainReport.PathStep(classpath, field.getType().getName(), fieldName, i, null, curFiledLevel);
            List<BidChainReport.PathStep> newPathSteps = new ArrayList<>(pathSteps);
            newPathSteps.add(pathStep);
            scanObject(element, targetValue, bidChainReport, newPathSteps, visited, depth + 1);
        }
    }

    /**
     * Same walk as scanList, but for an object array. scanObject only passes arrays whose
     * component type is not primitive, so the Object[] cast holds.
     */
    public final void scanArray(Class<?> parentClasspath, Field field, Object[] array, String targetValue, BidChainReport bidChainReport, final List<BidChainReport.PathStep> pathSteps, final Set<Object> visited, final int depth, final int curFiledLevel) {
        String fieldName = field.getName();
        String classpath = parentClasspath.getName();
        for (int i = 0; i < array.length; i++) {
            final Object value = array[i];
            if (value == null || visited.contains(value)) continue;
            BidChainReport.PathStep pathStep = new BidChainReport.PathStep(classpath, field.getType().getName(), fieldName, i, null, curFiledLevel);
            List<BidChainReport.PathStep> newPathSteps = new ArrayList<>(pathSteps);
            newPathSteps.add(pathStep);
            scanObject(value, targetValue, bidChainReport, newPathSteps, visited, depth + 1);
        }
    }

    public final void scanObject(Object obj, String targetValue, BidChainReport bidChainReport, final List<BidChainReport.PathStep> pathSteps,
                            final Set<Object> visited, final int depth) {
        // The object is marked visited before the prefix check, so an object whose class fails the
        // check is also never revisited.
        if (obj == null || visited.contains(obj)) return;
        if (depth > 15) return; // 防止超深递归
        visited.add(obj);
        Class<?> clazz = obj.getClass();
        if (!isSdkClass(clazz.getName())) return;
        try {
            // 线程安全的反射字段缓存
            List<IndexedField> indexedFieldList = classFieldCache.get(clazz);
            if (indexedFieldList == null) {
                synchronized (classFieldCache) {
                    if (indexedFieldList == null) {
                        indexedFieldList = new ArrayList<>();
                        Class<?> curClazz = clazz;
                        int filedLevel = 0;
                        // Climbs the superclass chain and stops at Object or at the first class
                        // outside the prefixes. Each class's declared fields get the current
                        // level: the runtime class gets 0, its parent 1, and so on.
                        while (curClazz != null && curClazz != Object.class && isSdkClass(curClazz.getName())) {
                            for (Field f : curClazz.getDeclaredFields()) {
                                indexedFieldList.add(new IndexedField(f, filedLevel));
                            }
                            curClazz = curClazz.getSuperclass();
                            filedLevel++;
                        }
                        classFieldCache.put(clazz, indexedFieldList);
                    }
                }
            }
            // Set when any String field equals targetValue exactly. targetValue must be non-null;
            // otherwise equals throws and the catch below abandons the rest of this object.
            boolean hasTargetChannel = false;
            for (IndexedField indexedField : indexedFieldList) {
                final Field f = indexedField.field;
                f.setAccessible(true);
                final Object val = f.get(obj);
                if (val == null) {
                    continue;
                }
                if (f.getType() == String.class) {
                    if (targetValue.equals((String) val)) {
                        hasTargetChannel = true;
                    }
                }

                // Recursion happens for every non-null field before the price check, so nested
                // objects are scanned whether or not this object matches.
                if (val instanceof List) {
                    scanList(clazz, f, (List<?>) val, targetValue, bidChainReport, pathSteps, visited, depth, indexedField.index);
                } else if (val.getClass().isArray()) {
                    Class<?> componentType = val.getClass().getComponentType();
                    if (componentType != null && !componentType.isPrimitive()) {
                        scanArray(clazz, f, (Object[]) val, targetValue, bidChainReport, pathSteps, visited, depth, indexedField.index);
                    }
                } else if (!isLeafType(val.getClass())) {
                    BidChainReport.PathStep pathStep = new BidChainReport.PathStep(
                            clazz.getName(),
                            f.getType().getName(),
                            f.getName(),
                            null,
                            null,
                            indexedField.index);
                    List<BidChainReport.PathStep> newPathSteps = new ArrayList<>(pathSteps);
                    newPathSteps.add(pathStep);
                    scanObject(val, targetValue, bidChainReport, newPathSteps, visited, depth + 1);
                }
            }
            // Prices are read only from objects that both held the target string and implement
            // Comparable.
            if (hasTargetChannel && obj instanceof Comparable) {
                recordHighestPrice(obj, indexedFieldList, pathSteps, bidChainReport);
            }
        } catch (Exception e) {
            // 静默处理异常
        }
    }

    /**
     * Primitives, boxed numbers, Character, Boolean, String, primitive arrays and the Enum class
     * itself count as leaves and are never descended into. The class of an enum constant is its
     * own enum type, not Enum, so this check does not match it.
     */
    public final boolean isLeafType(Class<?> clazz) {
        return clazz.isPrimitive() || clazz == String.class || clazz == Character.class || clazz == Boolean.class || clazz == Enum.class || Number.class.isAssignableFrom(clazz) || (
                clazz.isArray() && clazz.getComponentType() != null && clazz.getComponentType().isPrimitive());
    }

    public static boolean isSdkClass(String clazzName) {
        // Both prefixes are matched against the fully qualified name, so every class in those
        // packages and their subpackages qualifies.
        return clazzName.startsWith("com.bytedance") || clazzName.startsWith("com.byazt");
    }
}
