/*
 * Top-level holder for the rule list, the categories and the durability chart read from one JSON
 * document.
 */
package com.mirator.concreteapp.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

//data type that reflects input json
public class Input implements Serializable {
    /**
     * This field has a getter but no setter; Jackson can still fill it on reading through the
     * annotated private field.
     */
    @JsonProperty("rules")
    private List<InputRule> ruleList;
    @JsonProperty("categories")
    private List<Category> categories;
    @JsonProperty("durability_chart")
    private List<DurabilityItem> durabilityItems;

    public List<InputRule> getRuleList() {
        return ruleList;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<DurabilityItem> getDurabilityItems() {
        return durabilityItems;
    }

    public void setDurabilityItems(List<DurabilityItem> durabilityItems) {
        this.durabilityItems = durabilityItems;
    }
}
