// Stand-in for the channel framework's Version class, outside code that no registry serves: it
// holds only the member that the ORB reads, with a level that names it as the stand-in.
package com.ibm.ws.channel.framework;

public class Version {

    public static final String versionString = "stand-in";
}
