// Pixel positions (origin top-left) to clip space: u_Matrix moves the origin to the top-left corner.
uniform mat4 u_Matrix;
uniform float u_Width;
uniform float u_Height;
attribute vec4 a_Position;
attribute vec2 a_TextureCoordinates;
varying vec2 v_TextureCoordinates;

void main() {
    v_TextureCoordinates = a_TextureCoordinates;
    gl_Position = u_Matrix * vec4(a_Position.x * 2.0 / u_Width, -a_Position.y * 2.0 / u_Height, 0.0, 1.0);
}
