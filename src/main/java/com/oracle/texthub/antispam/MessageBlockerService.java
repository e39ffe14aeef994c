/*
 * One-shot blocklist of exact message texts: requestBlock queues a string and shouldBlockMessage
 * consumes it, both working on one synchronized set.
 */
package com.oracle.texthub.antispam;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class MessageBlockerService {

    private static final Set<String> messagesToBlock = Collections.synchronizedSet(new HashSet<>());

    public static void requestBlock(String messageContent) {
        messagesToBlock.add(messageContent);
    }

    public static boolean shouldBlockMessage(String messageContent) {
        // remove returns true only if the text was queued, so one request answers one check; two
        // requests for the same text before a check collapse into one.
        return messagesToBlock.remove(messageContent);
    }
}
