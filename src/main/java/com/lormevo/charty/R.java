package com.lormevo.charty;

public final class R {
  private R() {}
}
