/*
 * Keeps the current mix, its address, its id and a material list in static fields, so every screen
 * in the app process reads and writes the same values. There is no synchronization or persistence.
 * Each value stays until a setter replaces it, and it is null before the first set.
 */
package com.mirator.concreteapp;

import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.BaseMixAddress;
import com.mirator.concreteapp.models.Material;

import java.util.List;

/**
 * The cache for temp storing most frequently used variables.
 */
public class DataCache {

    /**
     * Public as well as exposed through getters and a setter, so code can replace the list either
     * way.
     */
    public static List<Material> materialList;
    private static String currentMixId;
    /**
     * CreateMixActivity reads this after the place screen returns and again when saving the mix.
     */
    private static BaseMixAddress baseMixAddress;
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

    public static void setMaterialList(List<Material> tempMaterialList) {
        materialList = tempMaterialList;
    }

    /**
     * Returns the same field as getMaterialList, so both calls give the same list reference.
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
