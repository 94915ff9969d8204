/*
 * Collects the result of one reflective price scan: the SDK version read at construction, the
 * plugin version, slot id, elapsed time, root object class and highest price, plus a list of the
 * field paths that led to each price found, with duplicates dropped. Scanners call addPathChain
 * for every hit and setHighestPrice when a larger value appears. toString then serialises
 * everything into one JSON string, using pathToJson for each path. The path list is a synchronized
 * list and addPathChain is synchronized on the report, so additions from several threads are
 * serialised.
 */
package cn.zalretro.adsuyi.adapter.gromore.bidding;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidChainReport {
    /**
     * One hop in a reflective path. It records the class that owns the field, the field's declared
     * type and name, and the element position when the hop enters a List or array. The scanner
     * sets level to the number of superclass steps above the runtime class at which the field was
     * declared, for example 0 for the class itself and 1 for its parent.
     */
    public static class PathStep {
        public String classPath;      // 类的完整名称
        public String fieldType;      // 字段类型
        public String fieldName;      // 字段名称
        public Integer index;         // 如果是数组/集合，这里记录下标
        public String tag;
        public int level;

        public PathStep(String classPath, String fieldType, String fieldName, Integer index, String tag, int level) {
            this.classPath = classPath;
            this.fieldType = fieldType;
            this.fieldName = fieldName;
            this.index = index;
            this.tag = tag;
            this.level = level;
        }

        public String getClassPath() {
            return classPath;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldType() {
            return fieldType;
        }

        public Integer getIndex() {
            return index;
        }

        public int getLevel() {
            return level;
        }

        public String getTag() {
            return tag;
        }

        /**
         * tag is left out of equality and hashCode, so two steps that differ only in tag count as
         * the same step when addPathChain checks for duplicates.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PathStep pathStep = (PathStep) o;
            return level == pathStep.level && Objects.equals(classPath, pathStep.classPath) && Objects.equals(fieldType, pathStep.fieldType) && Objects.equals(fieldName, pathStep.fieldName) && Objects.equals(index, pathStep.index);
        }

        @Override
        public int hashCode() {
            return Objects.hash(classPath, fieldType, fieldName, index, level);
        }

        @NonNull
        @Override
        public String toString() {
            return "{" +
                    "classPath='" + classPath + '\'' +
                    ", fieldType='" + fieldType + '\'' +
                    ", fieldName='" + fieldName + '\'' +
                    ", index=" + index +
                    ", tag='" + tag + '\'' +
                    ", level=" + level +
                    '}';
        }
    }

    /**
     * A price together with the full list of steps that reached it; addPathChain stores one of
     * these per distinct hit.
     */
    public static class PricePath {
        public double price;
        public List<PathStep> path;

        public PricePath(double price, List<PathStep> path) {
            this.price = price;
            this.path = path;
        }

        public List<PathStep> getPath() {
            return path;
        }

        public double getPrice() {
            return price;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PricePath pricePath = (PricePath) o;
            // Prices within 0.001 of each other with equal step lists count as equal, so 2.0 and
            // 2.0005 reached by the same path are one chain, while 2.0 and 2.002 are two.
            return Math.abs(pricePath.price - price) < 0.001 && Objects.equals(path, pricePath.path);
        }

        @Override
        public int hashCode() {
            return Objects.hash(price, path);
        }

        @NonNull
        @Override
        public String toString() {
            return "{" +
                    "price=" + price +
                    ", path=" + path +
                    '}';
        }
    }

    public final String gmVersion;                    // 广告 SDK 当前版本
    public String pluginVersion;               // 插件版本
    public double highestPrice;                // 最高价
    public long costTime;                      // 解析耗时
    public String rootObjectClasspath;         // 当前解析对象路径
    public String slotId;

    // 所有提取到的路径链
    public final List<PricePath> pathChains;

    /**
     * The SDK version is read from TTAdSdk's ad manager here, so the manager must be obtainable
     * whenever a report is created. The path list is wrapped so that each add and contains call
     * locks the list.
     */
    public BidChainReport() {
        this.pathChains = Collections.synchronizedList(new ArrayList<>());
        this.gmVersion = TTAdSdk.getAdManager().getSDKVersion();
    }

    /**
     * 将 PricePath 转换为 JSONObject
     */
    @NonNull
    public static JSONObject pathToJson(PricePath pricePath) {
        // Builds {price, steps:[...]} with one object per step, in path order. JSONObject.put
        // drops a key whose value is null, so steps reached through a plain field have no index
        // key, and a null tag leaves no tag key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("price", pricePath.getPrice()); // Put price in root
            JSONArray stepsArray = new JSONArray();
            for (PathStep step : pricePath.getPath()) { // Iterate over PathStep in path
                JSONObject stepJson = new JSONObject();
                stepJson.put("classPath", step.getClassPath());
                stepJson.put("fieldType", step.getFieldType());
                stepJson.put("fieldName", step.getFieldName());
                stepJson.put("index", step.getIndex()); // Integer, could be null, JSONObject handles
                stepJson.put("tag", step.getTag());
                stepJson.put("level", step.getLevel());
                stepsArray.put(stepJson);
            }
            jsonObject.put("steps", stepsArray); // Put steps array in root
        } catch (Exception e) {
            // A put can throw, for example for a NaN or infinite price, which JSONObject rejects.
            // The error is printed and the partly filled object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Copies the caller's step list so that later changes by the scanner cannot alter the stored
     * path. The chain is added only if no equal PricePath (same steps, price within 0.001) is
     * already present, and the contains check is linear in the number of stored chains. The method
     * is synchronized, so the check and the add happen together and two threads cannot both insert
     * the same chain.
     */
    public synchronized void addPathChain(List<PathStep> pathSteps, double price) {
        PricePath pricePath = new PricePath(price, new ArrayList<>(pathSteps));
        if (!pathChains.contains(pricePath)) {
            pathChains.add(pricePath);
        }
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @NonNull
    @Override
    public String toString() {
        // Serialises the header fields and every stored chain into one JSON string. A null slotId,
        // pluginVersion or rootObjectClasspath is simply omitted by put. If any put throws, the
        // default Object.toString result is returned instead.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("highestPrice", highestPrice);
            jsonObject.put("slotId", slotId);
            jsonObject.put("gmVersion", gmVersion);
            jsonObject.put("pluginVersion", pluginVersion);
            jsonObject.put("costTime", costTime);
            jsonObject.put("rootObjectClasspath", rootObjectClasspath);

            JSONArray allPathChainsArray = new JSONArray();
            for (PricePath pricePath : pathChains) {
                allPathChainsArray.put(pathToJson(pricePath));
            }
            jsonObject.put("allPathChains", allPathChainsArray);

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return super.toString(); // Fallback to default toString()
        }
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setHighestPrice(double highestPrice) {
        this.highestPrice = highestPrice;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public String getGmVersion() {
        return gmVersion;
    }

    public double getHighestPrice() {
        return highestPrice;
    }

    public void setRootObjectClasspath(String rootObjectClasspath) {
        this.rootObjectClasspath = rootObjectClasspath;
    }
}
