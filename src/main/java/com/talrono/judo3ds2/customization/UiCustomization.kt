package com.talrono.judo3ds2.customization

/**
 * Look of the challenge screens, handed to initialize.
 */
class UiCustomization
