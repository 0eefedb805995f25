package com.zalvidex.p2p.model;

/**
 * Empty class; every instance carries no data and compares by identity.
 */
public class InitActNewslistModel {

}
