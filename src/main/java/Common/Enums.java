/*
 * Holds two enums: the states an execution can be in, and the signals that request or accept stop,
 * pause and resume.
 */
package Common;

public class Enums
{
    public enum ExecutionState
    {
        Running,
        Stopped,
        Paused,
        StopRequested,
        PauseRequested,
        ResumeRequested
    }

    public enum SignalType
    {
        StopRequest,
        PauseRequest,
        PauseAccepted,
        ResumeRequest,
        ResumeAccepted
    }
}
