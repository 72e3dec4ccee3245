/*
 * Messaging service that takes all of its push handling from BlueshiftMessagingService unchanged.
 */
package com.jaltafen.Optimalprint

import com.blueshift.fcm.BlueshiftMessagingService

class OptimalprintMessagingService: BlueshiftMessagingService()
