/*
 * Digs a bid price out of an ad object's private state by reflection. It tries three strategies in
 * turn and keeps the first that gives a positive price. extract first runs the PriceFieldScanner2
 * scan, then the slot-id-keyed chain scan of PriceFieldScanner, and last fallbackExtract.
 * fallbackExtract reads collection fields for double fields or JSON text with cpm or price keys.
 * Each strategy fills a BidChainReport with the slot id, the highest price and any field paths it
 * recorded. The static hasFound flag is shared by all callers and is reset only at the start of
 * fallbackExtract.
 */
package cn.zalretro.adsuyi.adapter.gromore.bidding;

import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class PriceExtractor {
  /**
   * Set once parsePriceFromString returns a positive value. While it stays true, a bare Double at
   * depth 0 is no longer accepted, so only JSON-derived prices count until fallbackExtract resets
   * it.
   */
  public static boolean hasFound = false;

  /**
   * 提取最高价格
   * @param obj 内部广告对象
   */
  public static BidChainReport extract(Object obj,int depth,String pid,int level) {
    // 反射
    BidChainReport chainReport = extractWithReflection(obj,pid);
    // A price of exactly 0 means not found. A strategy that threw and logged its error therefore
    // still hands over to the next one.
    if (chainReport.getHighestPrice()>0.d){
      return chainReport;
    }
    chainReport = extractByChain(obj,pid);
    if (chainReport.getHighestPrice()>0.d){
      return chainReport
              ;
    }
    // 没找到走兜底策略
    chainReport = fallbackExtract(obj,depth,pid,level);
    LogUtil.logInfo("GromoreBidPriceUtil",
            "最终提取结果: " + chainReport);
    return chainReport;
  }

  /**
   * Reads every primitive double field on obj's class and its superclasses below Object and keeps
   * the largest value above 0. Negative values and NaN never win, so 0 means none was positive.
   * For example, fields holding 1.5 and 3.2 give 3.2.
   */
  public static double maxDoublePriceField(Object obj, int depth) {
    double tmp = 0;
    List<Field> fields = new ArrayList<>();
    collectDeclaredFields(obj.getClass(),fields);
    for (Field field : fields) {
      if (field.getType() == Double.TYPE) {
        try {
          field.setAccessible(true);
          double value = field.getDouble(obj);
          if (value > tmp) {
            tmp = value;
          }
        } catch (IllegalAccessException e) {
          logError(e);
        }
      }
    }
    return tmp;
  }

  // 处理 List 中的对象，取最大价格
  public static double maxPriceInList(List<?> list, int depth, double maxPrice) {
    // Null elements are skipped. Bridge objects and classes whose name contains the pangle_csjm
    // adapter package are read through their double fields, and anything else goes through
    // parsePriceFromString. The incoming maxPrice is the floor, so the result is never below it.
    for (Object item : list) {
      if (item == null) continue;

      double itemMax = 0;
      if (item instanceof Bridge) {
        itemMax = maxDoublePriceField(item,depth);
        if (itemMax > maxPrice) {
          maxPrice = itemMax;
        }
      } else if (item.getClass().getName().contains("com.bytedance.msdk.adapter.pangle_csjm")) {
        itemMax = maxDoublePriceField(item,depth);
      } else {
        itemMax = parsePriceFromString(item,depth);
      }
      if (itemMax > maxPrice) {
        maxPrice = itemMax;
      }
    }
    return maxPrice;
  }

  public static BidChainReport extractByChain(Object obj,String pid) {
    BidChainReport builder = new BidChainReport();
    // Needs a non-null object and a non-empty pid; otherwise an empty report comes back. Fields
    // set after the scan are missing if the scan throws.
    if (obj != null && !TextUtils.isEmpty(pid)) {
      try {
        long l = System.currentTimeMillis();
        PriceFieldScanner dfs = new PriceFieldScanner();
        double priceField = dfs.extractPrice(obj,pid,builder);
        builder.setHighestPrice(priceField);
        builder.setSlotId(pid);
        builder.setPluginVersion("7.2.3.3");
        builder.setRootObjectClasspath(obj.getClass().getName());
        // 计算总耗时
        builder.setCostTime(System.currentTimeMillis() - l);
        LogUtil.logDebug( "价格提取器提取结果 全部链路: " + builder);
      } catch (Throwable e) {
        logError(e);
      }
    }
    return builder;
  }

  public static Class<?> findTopBaseClass(Class<?> clazz) {
    // Climbs the superclass chain and returns the class whose direct superclass is Object. For C
    // extends B extends A, this gives A. It returns null for Object itself or for null input.
    while (clazz != null && !clazz.getName().equals("java.lang.Object")) {
      Class<?> superClass = clazz.getSuperclass();
      if (superClass.getName().equals("java.lang.Object")) {
        return clazz;
      } else {
        clazz = superClass;
      }
    }
    return null;
  }

  public static void collectDeclaredFields(Class<?> startClazz, List<Field> result) {
    // Appends the declared fields of startClazz and of each superclass, stopping before Object,
    // with subclass fields first. result is not cleared, so it keeps whatever the caller already
    // put in it.
    Class<?> clazz = startClazz;
    while (clazz != null && !clazz.getName().equals(Object.class.getName())) {
      Field[] fields = clazz.getDeclaredFields();
      if (fields != null && fields.length > 0) {
        result.addAll(Arrays.asList(fields));
      }
      clazz = clazz.getSuperclass();
    }


  }

  // 解析对象本身或其字符串（JSON）中的价格
  public static double parsePriceFromString(Object item, int depth) {
    // A null item gives 0.
    if (item == null) {
      return 0;
    }
    String s = item.toString();
    // A bare positive Double is returned as-is only at depth 0 and only before any price has been
    // found.
    if (depth==0){
      if (!hasFound){
        if(item instanceof  Double) {
          double v = (double) item;
          if (v >0){
            hasFound = true;
            return v;
          }
        }
      }
    }
    // 按JSON解析，取键名包含cpm/price的正值
    if (s.contains("cpm") || s.contains("price")) {
      try {
        // Parses the toString text as a JSON object and returns the first positive value whose key
        // contains cpm or price, in the order JSONObject iterates. For example, {"ecpm":12.5}
        // gives 12.5, because "ecpm" contains "cpm". Text that is not a JSON object throws; the
        // exception is swallowed and the result is 0.
        JSONTokener jsonTokener = new JSONTokener(s);
        JSONObject jsonObject = new JSONObject(jsonTokener);
        // 遍历 JSONObject 的键值对
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          if (key.contains("cpm")||key.contains("price")){
            // optDouble returns NaN for a value that is not numeric, and NaN > 0 is false, so such
            // keys are passed over.
            double value = jsonObject.optDouble(key);
            if (value>0){
              hasFound = true;
              return value;
            }
          }
        }
      } catch (Exception e) {}
    }
    return 0;
  }
  // 兜底逻辑：遍历所有集合类型字段，取最大价格
  public static BidChainReport fallbackExtract(Object mSplash, int depth, String slotId,int strategy) {
    BidChainReport report = new BidChainReport();
    hasFound = false;
    double maxPrice = 0;
    try {
      // Reads only the fields declared on the object's own class, not inherited ones. A value that
      // is not a Collection contributes 0.
      for (Field field : mSplash.getClass().getDeclaredFields()) {
        field.setAccessible(true);
        Object fieldValue = field.get(mSplash);
        if (fieldValue == null) continue;

        double fieldMax = maxPriceInCollection(fieldValue,depth);
        if (fieldMax > maxPrice) maxPrice = fieldMax;
      }
      // A nonzero collection price is returned at once, with a slot id but no path chains.
      if (maxPrice!=0){
        report.setHighestPrice(maxPrice);
        report.setSlotId(slotId);
        return report;
      }
      // 使用兜底计算器提取
      LogUtil.logInfo("GromoreBidPriceUtil","兜底提取：开始使用K类提取 " + slotId);
      Pair<Double,BidChainReport> pair;
      FallbackPriceCalculator v2FallbackPriceCalculator = new FallbackPriceCalculator();
      // Strategy 2 calls calculatePriceStrict. Strategy 1, strategy 0 and any other value call
      // calculatePrice.
      switch (strategy){
        case 2:
          pair = v2FallbackPriceCalculator.calculatePriceStrict(mSplash,slotId,report);
          break;
        case 1:
          pair = v2FallbackPriceCalculator.calculatePrice(mSplash,slotId,report);
          break;
        case 0:
        default:
          pair = v2FallbackPriceCalculator.calculatePrice(mSplash,slotId,report);
          break;
      }
      maxPrice = pair.first;
      report = pair.second;
      LogUtil.logInfo("GromoreBidPriceUtil",
              "兜底提取结果： "+maxPrice+" "+slotId);
    } catch (IllegalAccessException e) {
      logError(e);
    } catch (Throwable e) {
      logError(e);
    }
    // Reached after the calculator path or after an exception, so the report carries whatever
    // maxPrice held at that point.
    report.setHighestPrice(maxPrice);
    report.setSlotId(slotId);
    return report;
  }

  // 方式1：使用反射器提取
  public static BidChainReport extractWithReflection(Object splash, String slotId) {
    BidChainReport builder = new BidChainReport();
    long startTime = System.currentTimeMillis();
    if (splash != null && !TextUtils.isEmpty(slotId)) {
      try {

        // The slot id, root class and plugin version are set before the scan, so they stay in the
        // report even if the scan throws.
        builder.setSlotId(slotId);
        builder.setRootObjectClasspath(splash.getClass().getName());
        builder.setPluginVersion("7.2.3.3");
        PriceFieldScanner2 pf = new PriceFieldScanner2();
        HashSet<Object> finalDoObj = new HashSet<>();
        // The scan starts at depth 0 with an empty path list and a fresh visited set.
        pf.scanObject(splash,slotId,builder,new ArrayList<>(),finalDoObj,0);
        // 计算总耗时
        long costTime = System.currentTimeMillis() - startTime;
        builder.setCostTime(costTime);
        LogUtil.logDebug( String.format("反射器提取结果\n" +
                        "          目标广告位ID: %s\n" +
                        "          Gromore SDK版本：%s\n" +
                        "          插件版本：%s\n" +
                        "          价格路径数量：%d\n" +
                        "          耗时: %dms  \n" +
                        "          最高价格: %f\n" +
                        "          全链路信息: %s",
                slotId,
                builder.getGmVersion(),
                builder.getPluginVersion(),
                builder.pathChains.size(),
                costTime,
                builder.getHighestPrice(),builder.toString()));
      } catch (Throwable e) {
        logError(e);
      }
    }
    return builder;
  }

  // 集合最大值（处理 List 类型）
  public static double maxPriceInCollection(Object fieldValue, int depth) {
    // Returns the first positive price found, not the largest. Elements are tried in iteration
    // order, and each is read from its top base class through maxPriceInClass.
    if (fieldValue == null || !(fieldValue instanceof Collection)) return 0;
    Collection<?> collection = (Collection<?>) fieldValue;
    if (collection.isEmpty()) return 0;

    for (Object obj : collection) {
      if (obj == null) continue;
      // null here means the element is a plain Object, and it is skipped.
      Class<?> clazz = findTopBaseClass(obj.getClass());
      if (clazz != null) {
        double topBaseClassMax = maxPriceInClass(clazz, obj,depth);
        if (topBaseClassMax > 0) return topBaseClassMax;
      }
    }
    return 0;
  }

  // 类中最大值
  public static double maxPriceInClass(Class<?> clazz, Object obj, int depth) {
    double maxPrice = 0;
    // Each non-empty List field of clazz is folded through maxPriceInList, and maxPrice is carried
    // along as the running floor.
    try {
      // 遍历所有字段
      for (Field field : clazz.getDeclaredFields()) {
        field.setAccessible(true);
        Object fieldValue = field.get(obj);
        if (fieldValue instanceof List) {
          List<?> list = (List<?>) fieldValue;
          if (!list.isEmpty()) {
            maxPrice = maxPriceInList(list,depth,maxPrice);
          }
        }
      }
      // 检查父类
      Class<?> superClass = clazz.getSuperclass();
      if (superClass != null && !superClass.getName().equals("java.lang.Object")) {
        for (Field superField : superClass.getDeclaredFields()) {
          superField.setAccessible(true);
          double value = parsePriceFromString(superField.get(obj),depth);
          if (value > maxPrice) maxPrice = value;
        }
      }
    } catch (IllegalAccessException e) {
      // 记录错误
      logError( e);
    } catch (Throwable e) {
      logError( e);
    }
    return maxPrice;
  }


  public static class FallbackPriceCalculator{
    public Pair<Double,BidChainReport> calculatePrice(
            Object o, String pid,BidChainReport builder) {
      return new Pair<>(0d,builder);
    }
    public Pair<Double,BidChainReport> calculatePriceStrict(
            Object o, String pid,BidChainReport builder) {
      return new Pair<>(0d,builder);
    }
  }
  public static void logError(Throwable e) {
    // Logs only the exception message, or a fixed placeholder when the message is null. The stack
    // trace is dropped.
    LogUtil.logInfo("GromoreBidPriceUtil", "-----异常信息: " + (e.getMessage() != null ? e.getMessage() : "未知异常"));
  }

}
