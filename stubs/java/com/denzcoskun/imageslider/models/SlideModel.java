package com.denzcoskun.imageslider.models;

/**
 * Stand-in for the image slider library's slide model, which no registry serves. The app only
 * declares a list of these and calls no member, so the class is empty.
 */
public class SlideModel {
}
