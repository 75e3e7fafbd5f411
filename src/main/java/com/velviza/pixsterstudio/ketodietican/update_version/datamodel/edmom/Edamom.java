package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of recipe search results; more tells whether another page follows. */
public class Edamom {
    @SerializedName("hits")
    private List<Hit> hits;
    @SerializedName("more")
    private boolean more;

    public List<Hit> getHits() {
        return hits;
    }

    public boolean getMore() {
        return more;
    }
}
