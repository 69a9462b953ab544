// Stand-in for the Meiqia customer-service SDK (not served by a registry; the chat service is not rebuilt).
// One chat message; the stand-in holds none.
package com.meiqia.core.bean;

public class MQMessage {
}
