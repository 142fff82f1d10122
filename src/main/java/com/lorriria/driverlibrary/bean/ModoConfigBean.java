package com.lorriria.driverlibrary.bean;

import com.lorriria.sdk.bean.ModoBaseJson;

/**
 * queryConfig's reply: the parameters handed to the game.
 */
public class ModoConfigBean extends ModoBaseJson<Object> {
}
