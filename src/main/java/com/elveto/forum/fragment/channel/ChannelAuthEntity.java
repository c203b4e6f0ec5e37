package com.elveto.forum.fragment.channel;

import java.io.Serializable;

/**
 * What a channel column lets the user do; handed to the column in its arguments.
 */
public class ChannelAuthEntity implements Serializable {
}
