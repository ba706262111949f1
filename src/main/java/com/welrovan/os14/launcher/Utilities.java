package com.welrovan.os14.launcher;

public final class Utilities {
}
