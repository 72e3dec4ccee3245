package com.jaltafen.PhotoSwiper;

/**
 * Constants shared by the photo swiper's classes.
 */
public interface Config {
}
