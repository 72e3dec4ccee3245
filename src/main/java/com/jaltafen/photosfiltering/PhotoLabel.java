/*
 * Image labels. toString gives the text stored on images and compared when sorting them.
 */
package com.jaltafen.photosfiltering;

public enum PhotoLabel {
  PHOTO("photo"), NON_PHOTO("non photo"), BAD_QUALITY("bad quality");

  private final String text;

  PhotoLabel(final String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }
}
