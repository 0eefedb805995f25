package com.zalvidex.p2p.model;

/**
 * Holds no state, so two instances are equal only when they are the same object.
 */
public class InitActAddr_tlistModel {

}
