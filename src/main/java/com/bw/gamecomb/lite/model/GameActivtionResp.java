/*
 * Activation reply with nothing beyond the inherited code and message.
 */
package com.bw.gamecomb.lite.model;

public class GameActivtionResp extends CommnResp {
}
