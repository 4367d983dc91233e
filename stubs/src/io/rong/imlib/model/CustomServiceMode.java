// Stand-in for RongCloud IMLib: the customer-service modes.
package io.rong.imlib.model;

public enum CustomServiceMode {
    CUSTOM_SERVICE_MODE_ROBOT, CUSTOM_SERVICE_MODE_HUMAN, CUSTOM_SERVICE_MODE_ROBOT_FIRST
}
