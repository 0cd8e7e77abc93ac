package com.evsanor.dravino.android.core.catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of titles from get-titles' groups element: shown as one entry, under the group's name,
 * when at least minItems of its cids are listed together.
 */
public class NewspaperGroup {
    public long serviceId;
    public String name;
    public int minItems;
    public List<String> cids = new ArrayList<>();
}
