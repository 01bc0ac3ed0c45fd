package com.fenlenex.hxt.value;

import java.util.List;

/** One page of a paged list. */
public class BasePageValue<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
