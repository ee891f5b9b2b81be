/*
 * Runs commands by writing them to the standard input of a spawned sh, or su when privilege is
 * requested. Each non-null command is sent on its own line and followed by exit, so pipes and
 * redirection such as "lsmod | grep pm_kara" or "echo 5 > file" are interpreted by the shell.
 * Callers get a ShellResult holding the exit code and, when asked for, standard output.
 */
package com.garlelin.puremic.aidl.client.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellUtil {
    public static ShellUtil.ShellResult runCommand(String command, boolean usePrivilege) {
        // This overload always collects output.
        return runCommand(new String[]{command}, usePrivilege, true);
    }

    public static ShellUtil.ShellResult runCommand(String command, boolean usePrivilege, boolean needResult) {
        return runCommand(new String[]{command}, usePrivilege, needResult);
    }

    public static ShellUtil.ShellResult runCommand(String[] commands, boolean usePrivilege, boolean needResult) {
        // A null or empty array returns exit code -1 and null output without starting a process.
        if (commands != null && commands.length != 0) {
            int result = -1;
            Process process = null;
            BufferedReader successResult = null;
            BufferedReader errorResult = null;
            StringBuilder successMsg = null;
            StringBuilder errorMsg = null;
            DataOutputStream os = null;

            try {
                process = Runtime.getRuntime().exec(usePrivilege ? "su" : "sh");
                os = new DataOutputStream(process.getOutputStream());

                for (String command : commands) {
                    // Null entries are skipped, so an array holding only nulls still runs a shell
                    // that just exits.
                    if (command != null) {
                        os.write(command.getBytes());
                        os.writeBytes("\n");
                        os.flush();
                    }
                }

                os.writeBytes("exit\n");
                os.flush();
                // Output is read before waitFor, so a command with more output than the pipe holds
                // can finish. If exec or waitFor throws, the exit code stays -1.
                if (needResult) {
                    // Each line is stored with a trailing \r, so "35" comes back as "35\r" and
                    // callers must trim it. Standard error is read only after standard output is
                    // exhausted.
                    successMsg = new StringBuilder();
                    errorMsg = new StringBuilder();
                    successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    String s;
                    while ((s = successResult.readLine()) != null) {
                        successMsg.append(s);
                        successMsg.append("\r");
                    }

                    while ((s = errorResult.readLine()) != null) {
                        errorMsg.append(s);
                        errorMsg.append("\r");
                    }
                }
                result = process.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }

                    if (successResult != null) {
                        successResult.close();
                    }

                    if (errorResult != null) {
                        errorResult.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Destroying the process in finally also stops a shell left running when an
                // exception cut the sequence short.
                if (process != null) {
                    process.destroy();
                }

            }

            // Without needResult, output is null even on success, so callers must check it before
            // use.
            return new ShellUtil.ShellResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
        } else {
            return new ShellUtil.ShellResult(-1, (String) null, (String) null);
        }
    }

    public static class ShellResult {
        public int exitCode;
        public String output;

        public ShellResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }
}
