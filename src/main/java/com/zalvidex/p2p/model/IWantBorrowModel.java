package com.zalvidex.p2p.model;

/**
 * Declares no members; equals and hashCode fall back to Object's identity-based versions.
 */
public class IWantBorrowModel {

}
