/*
 * Factory that returns a new, empty, naturally ordered TreeSet on each create() and ignores the
 * registry argument.
 */
package com.telbelia.photovideomaker;

import java.util.TreeSet;

public class TreeSetFactory implements Factory<Object> {

  public TreeSetFactory(FactoryRegistry registry) {}

  @Override
  @SuppressWarnings("unchecked")
  public Object create() {
    return new TreeSet();
  }
}
