/*
 * Top-level JSON wrapper: Jackson fills the rules, categories and durability chart lists from
 * their keys, and any list whose key is missing stays null.
 */
package com.alvotor.concretecalculator.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** wrapper class for input JSON object **/
public class Input implements Serializable {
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
