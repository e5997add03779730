package com.almefen.cgh;

import android.util.SparseIntArray;

import androidx.databinding.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines the data binding mappers of the libraries listed in a(), in that order.
 */
public class DataBinderMapperImpl extends c {
  static {
    new SparseIntArray(0);
  }

  @Override
  public List<c> a() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<c> result = new ArrayList<c>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }
}
