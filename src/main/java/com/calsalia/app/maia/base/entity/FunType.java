package com.calsalia.app.maia.base.entity;

/**
 * Commands a bridge handler sends to the page that hosts it.
 */
public enum FunType {
    close
}
