uniform mat4 u_Matrix;
uniform float u_Width;
uniform float u_Height;
attribute vec4 a_Position;
attribute vec3 a_Color;
attribute float a_ElapsedTime;
varying vec3 v_Color;
varying float v_ElapsedTime;

void main() {
    v_Color = a_Color;
    v_ElapsedTime = a_ElapsedTime;
    gl_Position = u_Matrix * vec4(a_Position.x * 2.0 / u_Width, -a_Position.y * 2.0 / u_Height, 0.0, 1.0);
    gl_PointSize = 10.0;
}
