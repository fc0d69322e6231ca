/*
 * Process-wide static holder for the current mix address, material list, mix id and base mix, so
 * that screens can share these objects without passing them in intents. Each value stays until it
 * is overwritten or the process ends, and nothing here synchronizes access.
 */
package com.alvotor.concretecalculator;

import com.alvotor.concretecalculator.models.BaseMix;
import com.alvotor.concretecalculator.models.BaseMixAddress;
import com.alvotor.concretecalculator.models.Material;

import java.util.List;

public class DataCache {
    private static BaseMixAddress baseMixAddress;
    /**
     * This field is public, so it can also be assigned directly without going through
     * setMaterialList.
     */
    public static List<Material> materialList;
    private static String currentMixId;
    private static BaseMix baseMix;

    public static String getCurrentMixId() {
        return currentMixId;
    }

    public static void setCurrentMixId(String currentMixId) {
        DataCache.currentMixId = currentMixId;
    }

    public static BaseMixAddress getBaseMixAddress() {
        return baseMixAddress;
    }

    public static void setBaseMixAddress(BaseMixAddress baseMixAddress) {
        DataCache.baseMixAddress = baseMixAddress;
    }

    public static List<Material> getMaterialList() {
        return materialList;
    }

    public static void setMaterialList(List<Material> materialList) {
        DataCache.materialList = materialList;
    }

    /**
     * Returns the same list field as getMaterialList.
     */
    public static List<Material> getTempMaterialList() {
        return materialList;
    }

    public static BaseMix getBaseMix() {
        return baseMix;
    }

    public static void setBaseMix(BaseMix baseMix) {
        DataCache.baseMix = baseMix;
    }
}
