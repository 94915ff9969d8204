/*
 * Finds a slot's price by walking an ad object's field graph by reflection. For each non-null
 * top-level field, extractPrice runs scanObject. scanObject collects Comparable objects from
 * com.bytedance.msdk, found directly or inside lists, and records the field path to each. A
 * candidate qualifies when it has a double field and a String field equal to the slot id. For each
 * qualifying candidate, findMaxPrice takes its largest positive double and adds the full path to
 * the BidChainReport. The largest of these per-candidate prices is returned.
 */
package cn.zalretro.adsuyi.adapter.gromore.bidding;

import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

//价格字段扫描类
public final class PriceFieldScanner {
  // 扫描对象，收集匹配的字节跳动对象及其字段链路
  public final void scanObject(
      Object obj,
      WeakHashMap<Object, Object> visited,
      List<Object> objList,
      List<List<BidChainReport.PathStep>> pathChains,
      List<BidChainReport.PathStep> currentPath
     ) {
    if (obj == null) return;

    try {
      // 跳过已访问的对象
      if (visited.containsKey(obj)) return;
      // WeakHashMap compares keys with equals and hashCode, so two distinct but equal objects are
      // scanned only once.
      visited.put(obj, null);

      // 获取所有字段（包括父类）
      Pair<ArrayList<Field>, ArrayList<Integer>> collectFields = collectFields(obj);
      List<Field> fields = collectFields.first;
      List<Integer> levels = collectFields.second;

      for (int i = 0; i < fields.size(); i++) {
        int level = levels.get(i);
        Field field = fields.get(i);
        field.setAccessible(true);
        Object value = field.get(obj);
        List<BidChainReport.PathStep> newPath = new ArrayList<>(currentPath);
        // Records a candidate. objList and pathChains always grow together, so index i in one
        // matches index i in the other; extractPrice relies on this.
        if (value instanceof Comparable && value.getClass().getName().startsWith("com.bytedance.msdk")) {
          objList.add(value);
          // 创建一个临时的路径步骤
          BidChainReport.PathStep pathStep1 = new BidChainReport.PathStep(
                  field.getDeclaringClass().getName(),
                  field.getType().getName(),
                  field.getName(),
                  null,"TAG_MATCH_TARGET",level
          );
          newPath.add(pathStep1);
          pathChains.add(newPath);

        }
        // 遍历列表元素
        if (value instanceof List) {
          // Iterates a snapshot, so changes to the live list during the walk cannot break the
          // loop.
          CopyOnWriteArrayList<Object> list = new CopyOnWriteArrayList<>(((List<?>) value));
          for (int i1 = 0; i1 < list.size(); i1++) {
            Object element = list.get(i1);
            if (element instanceof Comparable && element.getClass().getName().startsWith("com.bytedance.msdk")) {
              objList.add(element);
              List<BidChainReport.PathStep> elementPath = new ArrayList<>(newPath);
              BidChainReport.PathStep pathStep2 = new BidChainReport.PathStep(
                      field.getDeclaringClass().getName(),
                      field.getType().getName(),
                      field.getName(),
                      i1,"TAG_LIST_ITEM",level
              );
              elementPath.add(pathStep2);
              pathChains.add(elementPath);
            }
            // Every element is walked with the path that ends at the list owner, without the
            // list-item step. Null elements return at once.
            scanObject(element, visited, objList, pathChains, newPath);
          }
        }
        //如果值不为空且是字节跳动的，递归扫描
        // 递归字节跳动对象（包名以com.bytedance开头）
        if (value != null && value.getClass().getName().startsWith("com.bytedance") && !visited.containsKey(value)) {
          List<BidChainReport.PathStep> subPath = new ArrayList<>(newPath);
          BidChainReport.PathStep pathStep3 = new BidChainReport.PathStep(
                  field.getDeclaringClass().getName(),
                  field.getType().getName(),
                  field.getName(),
                  null,"TAG_BYTE_DANCE_OBJ",level
          );
          subPath.add(pathStep3);
          scanObject(value, visited, objList, pathChains, subPath);
        }

      }
    } catch (Throwable e) {
      // Any reflection error stops the rest of this object's fields, but candidates already added
      // stay in the lists.
      e.printStackTrace();
    }
  }


  //收集字段和层级信息,一直到Object
  public static Pair<ArrayList<Field>, ArrayList<Integer>> collectFields(Object obj) {
    // Returns two parallel lists: each non-synthetic field of the class and of every superclass up
    // to and including Object, and its level. The level is 0 for the runtime class, 1 for its
    // superclass, and so on.
    Class<?> clazz = obj.getClass();
    ArrayList<Field> fields = new ArrayList<>();
    ArrayList<Integer> levels = new ArrayList<>();
    int level = 0;
    while (clazz != null) {
      for (Field field : clazz.getDeclaredFields()) {
        if (!field.isSynthetic()) {
          fields.add(field);
          levels.add(level);
        }
      }
      clazz = clazz.getSuperclass();
      level++;
    }
    return new Pair<>(fields, levels);
  }

  // 查找double类型字段中的最大价格，并记录对应链路
  public static double findMaxPrice(
          List<Field> fields,
          Object obj,
          BidChainReport builder,
          List<BidChainReport.PathStep> currentPath,
          List<Integer> chainPrice) {
    // chainPrice holds the levels from collectFields, indexed like fields. Only double fields are
    // compared, and ties keep the earlier field, so subclass fields come first. When nothing is
    // positive, it returns 0 and records no path.
    double maxPrice = 0;
    Field targetField = null;
    int level = -1;
    try {
      for (int i = 0; i < fields.size(); i++) {
        Field field = fields.get(i);
        field.setAccessible(true);
        if (field.getType().equals(double.class)) {
          Double val = (Double) field.get(obj);
          if (val > maxPrice) {
            maxPrice = val;
            targetField = field;// 记录字段信息用于路径构建
            level = chainPrice.get(i);
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    // 构建完整的链路路径
    if (maxPrice > 0 && builder != null && targetField != null) {

      List<BidChainReport.PathStep> chain = new ArrayList<>(currentPath);

      BidChainReport.PathStep pathStep4 = new BidChainReport.PathStep(
              targetField.getDeclaringClass().getName(),
              targetField.getType().getName(),
              targetField.getName(),
              null,"TAG_STEP_PRICE_FIELD",level
      );
      chain.add(pathStep4);
      // 将当前链路添加到 builder
      builder.addPathChain(chain, maxPrice);
    }
    return maxPrice;
  }

  public static int compareDescending(Double a, Double b) {
    // Reverses the argument order so that sorting puts the largest first: [2.0, 5.0, 3.0] becomes
    // [5.0, 3.0, 2.0].
    return Double.compare(b, a);
  }

  public final Double extractPrice(Object obj,String slotId,BidChainReport builder) {
    List<BidChainReport.PathStep> currentPath = new ArrayList<>();
    List<Double> list = new ArrayList<>();
    if (obj != null){
      try {
          Pair<ArrayList<Field>,ArrayList<Integer>> pair = collectFields(obj);
          List<Field> fields = pair.first;
          List<Integer> levels = pair.second;
          for (int i = 0; i < fields.size(); i++) {
            int level = levels.get(i);
            Field field = fields.get(i);
            field.setAccessible(true);
            Object value = field.get(obj);
            if (value == null) {
              continue;
            }
            // A fresh visited map for each top-level field means an object reachable from two
            // fields is scanned twice.
            WeakHashMap<Object,Object> visited = new WeakHashMap<>();
            List<Object> objList = new ArrayList<>();
            List<List<BidChainReport.PathStep>> pathChains = new ArrayList<>();
            scanObject(value,visited,objList,pathChains,new ArrayList<>());
            visited.clear();
            if (pathChains.isEmpty()){
              continue;
            }
            for (int i1 = 0; i1 < pathChains.size(); i1++) {
              // Paired by index with pathChains, as scanObject appends both together.
              Object object = objList.get(i1);
              List<BidChainReport.PathStep> pathStepList = pathChains.get(i1);
              Pair<ArrayList<Field>, ArrayList<Integer>> fieldPair = collectFields(object);
              List<Field> subFields = fieldPair.first;
              List<Integer> levelPair = fieldPair.second;
              // 遍历字段,遍历到这里的时候，找后面的广告位
              if (subFields.isEmpty()) {
                continue;
              }
              boolean hasDoubleField = false;
              boolean hasSlotIdField = false;
              for (Field subField : subFields) {
                subField.setAccessible(true);
                if (subField.getType().equals(double.class)) {
                  hasDoubleField = true;
                }
                if (subField.getType().equals(String.class)) {
                  String pid = (String) subField.get(object);
                  if (!TextUtils.isEmpty(pid) && TextUtils.equals(pid, slotId)) {
                    hasSlotIdField = true;
                  }
                }
                // The flags are checked after each field, so the match fires at the first field
                // where both have been seen. findMaxPrice still reads every subField.
                if (hasDoubleField && hasSlotIdField) {
                  List<BidChainReport.PathStep> currentPath1 = buildPath(field,level,currentPath,pathStepList);
                  // 仅处理Bridge对象、内部类或有父类的对象
                  if ((object instanceof Bridge || object.getClass().getName().contains("$") ||
                          object.getClass().getSuperclass() != Object.class)) {
                    // 查找最高价格
                    double max =  PriceFieldScanner.findMaxPrice(subFields, object,builder,currentPath1,levelPair);
                    list.add(max);
                  }
                  // Each candidate contributes at most one price.
                  break;
                }
              }
            }
          }
      } catch (Throwable e) {
        e.printStackTrace();
      }

    }
    // Sorting descending and taking index 0 gives the maximum. An empty list gives 0.0. After an
    // exception midway, the maximum of the prices gathered so far is returned.
    if (!list.isEmpty()){
      // 排序最大值优先
      Collections.sort(list,(o1,o2) -> compareDescending(o1,o2));

      return list.get(0);
    }

    return 0.0;
  }


  public static List<BidChainReport.PathStep> buildPath(Field field, int level,
                                                        List<BidChainReport.PathStep> currentPath,
                                                        List<BidChainReport.PathStep> subPath) {
    // The path is the caller's prefix (empty when called from extractPrice), then a step for the
    // top-level field with no index or tag, then the steps scanObject recorded.
    List<BidChainReport.PathStep> currentPath1 = new ArrayList<>(currentPath);
    BidChainReport.PathStep pathStep = new BidChainReport.PathStep(
            field.getDeclaringClass().getName(),
            field.getType().getName(),
            field.getName(),
            null,
            null, level
    );
    currentPath1.add(pathStep);
    currentPath1.addAll(subPath);
    return currentPath1;
  }
}
