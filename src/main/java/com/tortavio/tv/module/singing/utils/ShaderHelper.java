/*
 * Wraps GLES20 calls that turn shader source into a shader id, link a vertex and a fragment shader
 * into a program id, and validate a program. After each step it reads the status, logs the info
 * log on failure and deletes the failed object. These calls need a thread with a current GL
 * context.
 */
package com.tortavio.tv.module.singing.utils;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles and links the GLSL programs of the scoring board. Failures are logged and give 0, which
 * GL treats as no shader or program.
 */
public class ShaderHelper {
    private static final String TAG = "ShaderHelper";

    public static int compileVertexShader(String shaderCode) {
        return compileShader(GLES20.GL_VERTEX_SHADER, shaderCode);
    }

    public static int compileFragmentShader(String shaderCode) {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, shaderCode);
    }

    private static int compileShader(int type, String shaderCode) {
        int shaderId = GLES20.glCreateShader(type);
        if (shaderId == 0) {
            Log.w(TAG, "could not create shader " + type);
            return 0;
        }
        GLES20.glShaderSource(shaderId, shaderCode);
        GLES20.glCompileShader(shaderId);
        // The GLES20 binding writes query results into an array at the given offset, so one slot
        // is enough.
        int[] status = new int[1];
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.w(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shaderId));
            // The failed shader is deleted so it does not stay allocated in the GL context.
            GLES20.glDeleteShader(shaderId);
            return 0;
        }
        return shaderId;
    }

    public static int linkProgram(int vertexShaderId, int fragmentShaderId) {
        int programId = GLES20.glCreateProgram();
        if (programId == 0) {
            Log.w(TAG, "could not create program");
            return 0;
        }
        GLES20.glAttachShader(programId, vertexShaderId);
        GLES20.glAttachShader(programId, fragmentShaderId);
        GLES20.glLinkProgram(programId);
        int[] status = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.w(TAG, "link failed: " + GLES20.glGetProgramInfoLog(programId));
            // The failed program is deleted; the attached shaders are left for the caller.
            GLES20.glDeleteProgram(programId);
            return 0;
        }
        return programId;
    }

    /**
     * Checks whether the program can run with the current GL state. The info log is not read here.
     */
    public static boolean validateProgram(int programId) {
        GLES20.glValidateProgram(programId);
        int[] status = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_VALIDATE_STATUS, status, 0);
        return status[0] != 0;
    }
}
